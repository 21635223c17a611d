/*
 * Holds both the paging request and the result page. The constructor defaults a null page to 1,
 * and getStartIdx turns page and rows into a zero-based offset for OrganService queries.
 */
package com.ep.commons.domain.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;

@Data
public class Pagination<T>{
	private Integer page;
	private Integer rows;
	private long count;
	private List<T> records;

	public Pagination(Integer page,Integer rows){
		this.page = null == page ? 1 : page;
		this.rows = rows;
	}

	@JsonIgnore
	public Integer getStartIdx(){
		// Example: page 2 with rows 1 gives offset 1; with null rows the offset is 0 and paging is
		// skipped.
		return null == rows ? 0 : (page-1)*rows;
	}
}
