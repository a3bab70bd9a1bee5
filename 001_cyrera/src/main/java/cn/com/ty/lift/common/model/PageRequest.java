/*
 * Abstract base for request objects that carry paging parameters and turn them into a MyBatis-Plus
 * page. Subclasses add their own query fields.
 */
package cn.com.ty.lift.common.model;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;

/**
 * <p>
 * 分页通用请求类
 * </p>
 */
public abstract class PageRequest implements Serializable {


	private long pageNum = 1;
	private long pageSize = 10;

	/**
	 * Builds the page from the getters rather than the fields, so unset or invalid values arrive
	 * as page 1 with size 10.
	 */
	public <T> IPage<T> getPage () {
		return new Page<>(this.getPageNum(), this.getPageSize());
	}

	public long getPageNum () {
		// The setter stores any value, so the fallback is applied here. Zero or a negative number
		// becomes page 1.
		return pageNum > 0 ? pageNum : 1;
	}

	public long getPageSize () {
		return pageSize > 0 ? pageSize : 10;
	}

	public void setPageNum ( long pageNum ) {
		this.pageNum = pageNum;
	}

	public void setPageSize ( long pageSize ) {
		this.pageSize = pageSize;
	}
}
