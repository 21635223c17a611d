/*
 * Implements IOrganService with JPQL through one EntityManager, and each public method runs in a
 * transaction. The list and count methods share the ORGANS and MEMBERS query bodies and the
 * private find helper, so a count and its page apply the same substring filter. The count methods
 * prepend "select count(*)" and pass null paging, so they ignore their startIdx and rows
 * arguments.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.model.Organ;
import com.ep.commons.domain.model.User;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OrganService implements IOrganService{

	/**
	 * Selects children of the given parent whose name contains the search text; coalesce turns a
	 * null name into an empty string so it still matches an empty search.
	 */
	private static final String ORGANS = "from Organ o where o.parentId=:id and coalesce(o.name,'') like :param";
	/**
	 * Members match on either name or spell, so "zs" finds a user whose spell is zs.
	 */
	private static final String MEMBERS = "from User u where u.primaryOrganId=:id"
			+ " and (coalesce(u.name,'') like :param or coalesce(u.spell,'') like :param)";

	@PersistenceContext
	private EntityManager em;

	public Organ get(String id){
		return em.find(Organ.class, id);
	}

	public void saveOrUpdate(Organ organ){
		// merge inserts when the id is new and otherwise copies the fields onto the existing row.
		em.merge(organ);
	}

	public void delete(String id){
		Organ organ = get(id);
		// An unknown id leaves nothing to remove and is ignored.
		if(null != organ)
			em.remove(organ);
	}

	public long listSize(String parentId,String param,Integer startIdx,Integer rows){
		// The count query yields exactly one Long row; its null rows argument turns paging off.
		return find("select count(*) "+ORGANS, Long.class, parentId, param, null, null).get(0);
	}

	public List<Organ> list(String parentId,String param,Integer startIdx,Integer rows){
		return find(ORGANS, Organ.class, parentId, param, startIdx, rows);
	}

	public long getUserlistSize(String id,String param,Integer startIdx,Integer rows){
		return find("select count(*) "+MEMBERS, Long.class, id, param, null, null).get(0);
	}

	public List<User> getUserlist(String id,String param,Integer startIdx,Integer rows){
		return find(MEMBERS, User.class, id, param, startIdx, rows);
	}

	private <T> List<T> find(String jpql,Class<T> type,String id,String param,Integer startIdx,Integer rows){
		// The search text is wrapped in % so it matches anywhere. A null param becomes "", and the
		// pattern "%%" matches every row.
		TypedQuery<T> query = em.createQuery(jpql, type).setParameter("id", id)
				.setParameter("param", "%"+StringUtils.defaultString(param)+"%");
		// Paging applies only when rows is given, and startIdx must then be non-null because
		// setFirstResult takes an int.
		if(null != rows)
			query.setFirstResult(startIdx).setMaxResults(rows);
		return query.getResultList();
	}
}
