/*
 * JPA entity for an organization whose id defaults to a random UUID; parentId is the key
 * OrganService lists children by.
 */
package com.ep.commons.domain.model;

import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class Organ{
	@Id
	private String id = UUID.randomUUID().toString();
	private String name;
	private String parentId;
}
