package cn.com.ty.lift.common.model;

import lombok.Data;

import java.util.List;

/**
 * <p>
 * 树节点基类，子节点由TreeUtil填充
 * </p>
 */
@Data
public class BaseTree {

	private List<? extends BaseTree> children;
}
