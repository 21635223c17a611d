/*
 * Implements IUserService over the EntityManager, and each method runs in a transaction. Login
 * lookup compares the SHA-1 hex digest from SecureCoderUtil with the stored password. register
 * persists the user as given, so the stored password must already be that digest for
 * getByAccountPswd to find the user.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.model.User;
import com.ep.commons.tool.util.SecureCoderUtil;

import java.security.NoSuchAlgorithmException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UserService implements IUserService{

	@PersistenceContext
	private EntityManager em;

	public boolean exist(String account,String id){
		// Returns true when a different user already holds the account. Passing the user's own id
		// lets an update keep its unchanged account.
		return !em.createQuery("select u.id from User u where u.account=:account and u.id<>:id")
				.setParameter("account", account).setParameter("id", id).getResultList().isEmpty();
	}

	public User register(User user){
		em.persist(user);
		return user;
	}

	public User getByAccountPswd(User user){
		try {
			// Hashes the submitted password before the query and returns the first match, or null
			// when none matches.
			return em.createQuery("from User u where u.account=:account and u.password=:password", User.class)
					.setParameter("account", user.getAccount())
					.setParameter("password", SecureCoderUtil.sha1(user.getPassword()))
					.getResultStream().findFirst().orElse(null);
		} catch (NoSuchAlgorithmException e) {
			// A JVM without SHA-1 makes login impossible, so the checked exception becomes an
			// unchecked one with a fixed message.
			throw new RuntimeException("密码无法解析");
		}
	}

	public User get(String id){
		return em.find(User.class, id);
	}

	public void saveOrUpdate(User user){
		// merge inserts a user with a new id and overwrites every mapped field of an existing one.
		em.merge(user);
	}

	public void delete(String id){
		User user = get(id);
		if(null != user)
			em.remove(user);
	}
}
