/*
 * JPA entity for the users table with a random UUID id by default. portraitId is not persisted,
 * while portrait is a many-to-one link to Attachment. primaryOrganId and spell are the fields
 * matched by OrganService member searches.
 */
package com.ep.commons.domain.model;

import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Data
@Entity
@Table(name="users")
public class User{
	@Id
	private String id = UUID.randomUUID().toString();
	private String account;
	private String password;
	private String name;
	private String spell;
	private String address;
	private Integer age;
	private String email;
	private String gender;
	private String remark;
	private String tel;
	private String primaryOrganId;
	@Transient
	private String portraitId;
	@ManyToOne
	private Attachment portrait;
}
