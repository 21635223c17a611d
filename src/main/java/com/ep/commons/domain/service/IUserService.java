/*
 * Contract for user registration, lookup by id or by credentials, update, deletion and a check
 * that an account is already taken.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.model.User;

public interface IUserService{
	boolean exist(String account,String id);
	User register(User user);
	User getByAccountPswd(User user);
	User get(String id);
	void saveOrUpdate(User user);
	void delete(String id);
}
