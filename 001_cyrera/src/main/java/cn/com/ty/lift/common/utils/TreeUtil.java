/*
 * Builds a tree of BaseTree nodes from a flat list. ProjectUtils.attrToListMap first groups the
 * nodes by their parent-id getter. getChildren then starts from a synthetic root using the given
 * root parent id, and recursively attaches each group under the node whose id getter value equals
 * the group's key. The method returns the root's children, or null when no node has the root
 * parent id.
 */
package cn.com.ty.lift.common.utils;

import cn.com.ty.lift.common.model.BaseTree;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 通过Map集合来构建树型结构
 * </p>
 */
public class TreeUtil {

	/**
	 * 将传入的List<T>转为继承自{@link BaseTree}的树型结构
	 *
	 * @param treeList     -树节点
	 * @param rootParentId -根节点的pid
	 * @param parentAttr   -用于树节点相联接的父id
	 * @param attrName     -树型结构的id（不一定是数据表的主键，如果下标有重复则需要使用其他关联字段）
	 * @param <T>
	 * @return
	 */
	public static <T> List listToTree ( List treeList, String parentAttr, T rootParentId, String attrName ) {
		BaseTree rootBaseTree = new BaseTree();
		// 生成<parentId, List<BaseTree>>结构，key:parentId,value:List<BaseTree>
		Map parentIdToChild = ProjectUtils.attrToListMap(treeList, parentAttr);
		// 填充根节点（root）下的树型结构
		getChildren(rootBaseTree, parentIdToChild, rootParentId, attrName);

		return rootBaseTree.getChildren();
	}

	/**
	 * 递归组装树型结构
	 */
	@SuppressWarnings("ALL")
	private static <T> void getChildren ( BaseTree baseTree, Map<? extends Object, List<? extends BaseTree>> parentIdToChild
			, T rootParentId, String attrName ) {

		// The lookup uses equals on the key, so rootParentId must have the same type as the parent
		// getter's value. Long 0L matches, but Integer 0 does not.
		List<? extends BaseTree> children = parentIdToChild.get(rootParentId);

		if (children != null && children.size() > 0) {
			// 递归调用，获取children的children，为每个child设置children集合，最终children的上一层就
			// 是root，root下就可以遍历出整个树型结构
			for ( BaseTree baseTreeInfo : children ) {
				// Each child's own id becomes the key for its children. A cycle in the parent ids
				// recurses until StackOverflowError.
				getChildren(baseTreeInfo, parentIdToChild, getAttrValue(baseTreeInfo, attrName), attrName);
			}
		}
		// Leaf nodes get null children, not an empty list.
		baseTree.setChildren(children);
	}

	/**
	 * 通过get方法获取对象中某个属性的值
	 *
	 * @return 属性值，获取失败时返回null
	 */
	public static Object getAttrValue ( Object t, String attrName ) {
		// On any reflection failure the exception is printed and null is returned. The caller then
		// looks up children under the null key.
		try {
			Class<?> classObj = t.getClass();
			String attrGetMethod = PojoUtils.attrGetMethodName(attrName);
			Method method = classObj.getMethod(attrGetMethod);

			return method.invoke(t);
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}


}
