/*
 * Contract for organization create, update and delete, and for paged, text-filtered listing of
 * child organizations and of users whose primary organization is the given one. Each list method
 * has a matching count method that takes the same filter arguments.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.User;

import java.util.List;

public interface IOrganService{
	Organ get(String id);
	void saveOrUpdate(Organ organ);
	void delete(String id);
	long listSize(String parentId,String param,Integer startIdx,Integer rows);
	List<Organ> list(String parentId,String param,Integer startIdx,Integer rows);
	long getUserlistSize(String id,String param,Integer startIdx,Integer rows);
	List<User> getUserlist(String id,String param,Integer startIdx,Integer rows);
}
