/*
 * JPA entity holding a file name under an id that has no generated default, so the id must be set
 * before persisting.
 */
package com.ep.commons.domain.model;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class Attachment{
	@Id
	private String id;
	private String name;
}
