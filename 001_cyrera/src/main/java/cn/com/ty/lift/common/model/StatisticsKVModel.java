/*
 * Statistics key-value pair; the value may hold a nested list of these pairs.
 */
package cn.com.ty.lift.common.model;

import lombok.Data;

/**
 * <p>
 * 统计键值对，value可为嵌套的StatisticsKVModel列表
 * </p>
 */
@Data
public class StatisticsKVModel {

	private Object key;
	private Object value;
}
