/*
 * Exposes REST endpoints under /user to save, delete and fetch users through the user service.
 * Saving rejects an account held by a different id, then either copies the editable profile fields
 * onto the stored user or, for an unknown id, uses the posted object itself; spell, password,
 * primary organ and portrait are then set on whichever object was chosen.
 */
package com.ep.commons.web.controller;

import com.alibaba.fastjson.JSON;
import com.ep.commons.domain.model.User;
import com.ep.commons.domain.service.AttachmentService;
import com.ep.commons.domain.service.IUserService;
import com.ep.commons.tool.util.PinYinUtil;
import com.ep.commons.tool.util.SecureCoderUtil;

import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/user")
public class UserController extends BaseController{

	@Autowired
	private IUserService userService;

	@Autowired
	private AttachmentService attachmentService;
	
	@RequestMapping(value="/",method=RequestMethod.POST)
	public void saveOrUpdate(@RequestBody User user){
		logger.debug(JSON.toJSONString(user));
		boolean exist = userService.exist(user.getAccount(),user.getId());
		if(exist){
			throw new RuntimeException("账户已经被占用");
		}
		User _u = userService.get(user.getId());
		if(_u!=null){
			//只更新可以变的资料
			_u.setName(user.getName());
			_u.setAddress(user.getAddress());
			_u.setAge(user.getAge());
			_u.setEmail(user.getEmail());
			_u.setGender(user.getGender());
			_u.setRemark(user.getRemark());
			_u.setTel(user.getTel());
		}else{
			_u = user;
		}
		// spell is recomputed from the posted name on every save.
		_u.setSpell(PinYinUtil.getFirstSpell(user.getName()));
		String pswd = StringUtils.trimToEmpty(user.getPassword());
		// A blank or missing password leaves the password field as it is; a non-blank one is
		// trimmed and replaced by its SHA-1 digest.
		if(StringUtils.isNotBlank(pswd)){
			String securePassword=null;
			try {
				securePassword = SecureCoderUtil.sha1(pswd);
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException("密码无法解析");
			}
			_u.setPassword(securePassword);
		}
		if(StringUtils.isNotBlank(user.getPrimaryOrganId())){
			_u.setPrimaryOrganId(user.getPrimaryOrganId());
		}
		if(StringUtils.isNotBlank(user.getPortraitId())){
			// The portrait is looked up by the posted portraitId and stored as the attachment
			// object, not as the id.
			_u.setPortrait(attachmentService.get(user.getPortraitId()));
		}
		userService.saveOrUpdate(_u);
		saveLog("用户:["+_u.getName()+"]保存成功");
	}
	
	@RequestMapping(value="/{id}",method=RequestMethod.DELETE)
	public void delete(@PathVariable String id){
		// The user is read beforehand only to name it in the log; delete runs even when no user
		// was found, and only logging is skipped then.
		User user = userService.get(id);
		userService.delete(id);
		if(user != null){
			saveLog("用户["+user.getName()+"]删除成功");
		}
		
	}
	
	@RequestMapping(value="/{id}",method=RequestMethod.GET)
	public User get(@PathVariable String id){
		return userService.get(id);
	}
	
	
	
	
}
