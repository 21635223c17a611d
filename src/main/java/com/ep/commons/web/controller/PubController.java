/*
 * Serves the register and login endpoints, which the class-level AuthNotRequired annotation
 * exempts from needing an existing token. Registration trims and checks the input, rejects an
 * account already in use, stores a SHA-1 digest of the password and returns the registered user.
 * Login checks the request parameters, finds the user by account and password, reloads that user
 * by id, then issues a new AuthToken as a request attribute and as a cookie, plus a cookie holding
 * the account name.
 */
package com.ep.commons.web.controller;

import com.ep.commons.domain.model.User;
import com.ep.commons.domain.service.IUserService;
import com.ep.commons.tool.annotation.AuthNotRequired;
import com.ep.commons.tool.handle.AuthToken;
import com.ep.commons.tool.util.SecureCoderUtil;

import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 提供公众可以访问的接口
 *
 */
@AuthNotRequired
@RestController
public class PubController {
	
	@Autowired
	private IUserService userService;

	/**
	 * Timeout given to the token only when the caller asks to be remembered.
	 */
	@Value("${token.timeout}")
	private int tokenTimeout;

	@RequestMapping(value="/register",method=RequestMethod.POST)
	public User register(@RequestParam String account,@RequestParam String password){
		account = StringUtils.trimToEmpty(account);
		password = StringUtils.trimToEmpty(password);
		if(StringUtils.isBlank(account)){
			throw new RuntimeException("账号不能为空");
		}
		if(StringUtils.isBlank(password)){
			throw new RuntimeException("密码不能为空");
		}
		User _u = new User();
		boolean exist = userService.exist(account,_u.getId());
		if(exist){
			throw new RuntimeException("账户已经被占用");
		}
		_u.setAccount(account);
		String securePassword=null;
		try {
			// Only the SHA-1 digest is stored; NoSuchAlgorithmException is rethrown so the
			// endpoint fails rather than registering a user with a null password.
			securePassword = SecureCoderUtil.sha1(password);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("密码无法解析");
		}
		_u.setPassword(securePassword);
		return userService.register(_u);
	}
	
	@RequestMapping("/login")
	public User login(HttpServletRequest request,HttpServletResponse response){
		
		String account = StringUtils.trimToNull(request.getParameter("account"));
		String password = StringUtils.trimToNull(request.getParameter("password"));
		String kindCode = StringUtils.trimToNull(request.getParameter("kindCode"));
		String remberMe = StringUtils.trimToNull(request.getParameter("remberMe"));
		
		User _u = new User();
		_u.setAccount(account);
		_u.setPassword(password);
		if(null == account)
			throw new RuntimeException("用户名不能为空");
		if(null == password)
			throw new RuntimeException("密码不能为空");
		if(null == kindCode)
			throw new RuntimeException("用户类型不能为空");
		boolean rember = false;
		// Any value other than a case-insensitive "true", a missing parameter included, leaves the
		// token without a timeout being set.
		if("true".equalsIgnoreCase(remberMe))
			rember = true;
		User user = userService.getByAccountPswd(_u);
		if(user == null)
			throw new RuntimeException("用户名或密码错误");
		
		// The first lookup only supplies the id; the object read here is what goes into the token
		// and back to the client.
		user = userService.get(user.getId()); // 获取全部一齐的
		
		AuthToken token = new AuthToken();
		token.setId(UUID.randomUUID().toString());
		token.setScope("/");
		token.setUid(user.getId()); 
		if(rember)
			token.setTimeout(this.tokenTimeout);
		
		// Putting the token on the request as well as in the cookie lets later code in this same
		// request read it under the key authToken.
		request.setAttribute("authToken", token);
		response.addCookie(token.toCookie());
		response.addCookie(new Cookie("name",user.getAccount()));
		
		return user;
	}

}
