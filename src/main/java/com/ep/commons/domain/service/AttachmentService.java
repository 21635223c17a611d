/*
 * Looks up an Attachment by primary key through the injected EntityManager; em.find returns null
 * when no row has the id.
 */
package com.ep.commons.domain.service;

import com.ep.commons.domain.model.Attachment;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service
public class AttachmentService{

	@PersistenceContext
	private EntityManager em;

	public Attachment get(String id){
		return em.find(Attachment.class, id);
	}
}
