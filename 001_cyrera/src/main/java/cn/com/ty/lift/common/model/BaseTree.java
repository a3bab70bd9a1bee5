/*
 * Base for tree nodes whose children list TreeUtil fills in.
 */
package cn.com.ty.lift.common.model;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * <p>
 * 树节点基类，子节点由TreeUtil填充
 * </p>
 */
@Getter
@Setter
public class BaseTree {

	private List<? extends BaseTree> children;
}
