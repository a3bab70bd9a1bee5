/*
 * Collection helpers. They parse a comma-separated id list, group or index objects by a getter's
 * value through reflection, collect a getter's values, remove duplicates from a list in place, and
 * turn a map into key/value models. The reflective methods build the getter name with
 * PojoUtils.attrGetMethodName. They pass parameterTypes both to getMethod and as the invoke
 * arguments, so they are called with no parameter types, as TreeUtil does.
 */
package cn.com.ty.lift.common.utils;

import cn.com.ty.lift.common.model.StatisticsKVModel;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>封装项目中常用的方法</p>
 */
public class ProjectUtils {

	/**
	 * 将以逗号隔开的long类型字符串转为list
	 *
	 * @param ids
	 * @return
	 */
	public static List<Long> getLongIdFromIds ( String ids ) {
		List<Long> longIdList = new ArrayList<>();
		if (StrUtil.isNotBlank(ids)) {
			// Each piece goes to Long.parseLong untrimmed, so "1, 2" or "1,,2" throws
			// NumberFormatException. A trailing comma is harmless because split drops trailing
			// empty strings. A blank input gives an empty list.
			String[] idArray = ids.split(",");
			for ( String id : idArray ) {
				longIdList.add(Long.parseLong(id));
			}
		}

		return longIdList;
	}

	/**
	 * 将传入的list，按照某个属性值转换为map，map的key为属性名称的属性值，value为当前对象（相同的key下多个对象放入list）
	 *
	 * @param objList        -转为map的object集合
	 * @param attrName       -需要转为key的属性名（必须通过get方法）
	 * @param parameterTypes -该属性名的get方法参数类型（如：get方法无参数，直接为空）
	 * @return 字段的值为key->obj为value组成的map（一个key下面可以对应多个obj）
	 */
	@SuppressWarnings("ALL")
	public static Map attrToListMap ( List objList, String attrName, Class<?>... parameterTypes ) {
		Map map = new HashMap<>();
		@SuppressWarnings("ALL")
		Object attr;
		// The try spans the whole loop, so the first failing element ends the grouping with an
		// IllegalArgumentException.
		try {
			if (objList != null && objList.size() > 0) {
				for ( Object o : objList ) {
					Class<?> classObj = o.getClass();
					String methodName = PojoUtils.attrGetMethodName(attrName);
					Method method = classObj.getMethod(methodName, parameterTypes);
					// With no parameterTypes, the empty array invokes the getter without
					// arguments.
					attr = method.invoke(o, parameterTypes);
					// A null getter value is a valid HashMap key, so objects with a null attribute
					// are grouped under null. For example, items with parent ids 0, 0 and 5 give
					// {0:[a,b], 5:[c]}, with each list in input order.
					List objInfoList = (List) map.get(attr);
					if (objInfoList == null) {
						objInfoList = new ArrayList<>();
					}
					objInfoList.add(o);
					map.put(attr, objInfoList);
				}
			}
		} catch ( Exception e ) {
			throw new IllegalArgumentException(e);
		}

		return map;
	}

	/**
	 * 将传入的list，按照某个属性值转换为map，map的key为属性名称的属性值，value为当前对象
	 *
	 * @param objList        -转为map的object集合
	 * @param attrName       -需要转为key的属性名（必须通过get方法）
	 * @param parameterTypes -该属性名的get方法参数类型（如：get方法无参数，直接为空）
	 * @return 字段的值为key->obj为value组成的map（一个key下面只有一个obj）
	 */
	@SuppressWarnings("ALL")
	public static Map attrToObjMap ( List objList, String attrName, Class<?>... parameterTypes ) {
		Map<Object, Object> map = new HashMap<>();
		@SuppressWarnings("ALL")
		Object attr;
		try {
			if (objList != null && objList.size() > 0) {
				for ( Object o : objList ) {
					Class<?> classObj = o.getClass();
					Method method = classObj
							.getMethod(PojoUtils.attrGetMethodName(attrName),
									parameterTypes);
					attr = method.invoke(o, parameterTypes);
					// When several objects share a key, later ones replace earlier ones, so the
					// last one wins.
					map.put(attr, o);
				}
			}
		} catch ( Exception e ) {
			throw new IllegalArgumentException(e);
		}

		return map;
	}

	/**
	 * 获取对象中某个属性的所有值
	 *
	 * @param objList        -收集object属性值的集合（不会为该List配置泛型T）
	 * @param attrName       -需要获取的属性名
	 * @param parameterTypes -该属性名的get方法参数类型(匹配get方法)
	 * @return 收集属性值的list（不会配置泛型String）
	 */
	public static List getAttrList ( List objList, String attrName, Class<?>... parameterTypes ) {
		List idList = new ArrayList<>();
		if (objList != null && objList.size() > 0) {
			for ( Object o : objList ) {
				// The try is inside the loop, so a failing element is printed and skipped, and the
				// result can be shorter than the input.
				try {
					Class<?> classObj = o.getClass();
					Method method = classObj.getMethod(PojoUtils.attrGetMethodName(attrName),
							parameterTypes);
					Object id = method.invoke(o, parameterTypes);
					idList.add(id);
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		}

		return idList;
	}

	/**
	 * 删除List集合里的重复元素并且保持List集合里的原始顺序不变
	 *
	 * @param list 给定的集合
	 */
	public static void removeDuplicateWithOrder ( List list ) {
		// HashSet compares by equals and hashCode and keeps the first occurrence, so [3,1,3,2,1]
		// becomes [3,1,2].
		Set set = new HashSet();
		List newList = new ArrayList();
		if (list != null && list.size() > 0) {
			Iterator<Object> iter = list.iterator();
			Object element;
			while ( iter.hasNext() ) {
				element = iter.next();
				if (set.add(element))
					newList.add(element);
			}
			// The list is cleared and refilled in place, so it must be modifiable. A null or empty
			// list is left untouched.
			list.clear();
			list.addAll(newList);
		}
	}

	/**
	 * 将Map解析为 {@link StatisticsKVModel} 列表，嵌套的Map递归解析
	 *
	 * @param dataMap
	 * @return
	 */
	public static List<StatisticsKVModel> transReturnMapToStatisticsKVModel ( Map dataMap ) {
		List<StatisticsKVModel> statisticsKVModelList = new ArrayList<>();
		if (dataMap != null && dataMap.size() > 0) {
			// A nested map becomes a nested list of models stored as the value. Order follows the
			// map's iteration order.
			dataMap.forEach(( key, value ) -> {
				StatisticsKVModel outStatisticsKVModel = new StatisticsKVModel();
				outStatisticsKVModel.setKey(key);
				if (value != null && value instanceof Map) {
					outStatisticsKVModel.setValue(transReturnMapToStatisticsKVModel((Map) value));
				} else {
					outStatisticsKVModel.setValue(value);
				}

				statisticsKVModelList.add(outStatisticsKVModel);
			});

		}
		return statisticsKVModelList;
	}

}
