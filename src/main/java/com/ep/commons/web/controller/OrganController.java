/*
 * Exposes REST endpoints under /organ to read, save, delete and page organs and their member
 * users, handing all storage to the injected organ service. Save and delete write a log entry
 * through the inherited saveLog only after the service call returns. Both list endpoints share one
 * pattern: build a Pagination from page and rows, take its start index, then ask the service
 * separately for the total count and for that page of records.
 */
package com.ep.commons.web.controller;

import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.Pagination;
import com.ep.commons.domain.model.User;
import com.ep.commons.domain.service.IOrganService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/organ")
public class OrganController extends BaseController{

	
	@Autowired
	private IOrganService organService;
	
	@RequestMapping(value="/{id}",method=RequestMethod.GET)
	public Organ get(@PathVariable String id){
		return organService.get(id);
	}
	
	@RequestMapping(value="/",method=RequestMethod.POST)
	public void saveOrUpdate(@RequestBody Organ organ){
		// A posted organ without a parent is placed under the inherited primaryOrganId, so the
		// service never receives a null parent id.
		if(null == organ.getParentId())
			organ.setParentId(primaryOrganId);
		organService.saveOrUpdate(organ);
		saveLog("机构["+organ.getName()+"]保存成功.");
	}
	
	@RequestMapping(value="/{id}",method=RequestMethod.DELETE)
	public void delete(@PathVariable String id){
		// The organ is read first so its name can go into the log; an unknown id does nothing,
		// with no delete and no log entry.
		Organ organ = organService.get(id);
		if(null != organ){
			organService.delete(id);
			saveLog("机构["+organ.getName()+"]删除成功.");
		}
			
	}
	
	@RequestMapping(value="/list/{parentId}",method=RequestMethod.GET)
	public Pagination<Organ> list(@PathVariable String parentId,
			@RequestParam(required=false)String param,@RequestParam(required=false)Integer page
			,@RequestParam(required=false)Integer rows){
		
		// page and rows are optional and may arrive as null; the Pagination constructor decides
		// how that maps to a start index, while rows goes to the service unchanged.
		Pagination<Organ> pagination = new Pagination<Organ>(page,rows);
		Integer startIdx = pagination.getStartIdx();
		pagination.setCount(organService.listSize(parentId, param, startIdx, rows));
		pagination.setRecords(organService.list(parentId,param, startIdx, rows));
		return pagination;
	}
	
	@RequestMapping(value="/list/member",method=RequestMethod.GET)
	public Pagination<User> listMember(@RequestParam String id,
			@RequestParam(required=false)String param,@RequestParam(required=false)Integer page
			,@RequestParam(required=false)Integer rows){
		Pagination<User> pagination = new Pagination<User>(page,rows);
		Integer startIdx = pagination.getStartIdx();
		pagination.setCount(organService.getUserlistSize(id, param, startIdx, rows));
		pagination.setRecords(organService.getUserlist(id, param, startIdx, rows));
		return pagination;
	}
	
	
}
