package com.telvivia.yunfd.dao;

import java.util.List;

/**
 * Generic data access contract for entity type T. The String id forms of get and delete sit beside
 * the entity forms, and delete by entity is the preferred one.
 */
public interface BaseDao<T> {
	/**
	 * 获取单条数据
	 * 
	 * @param id
	 * @return
	 */
	T get(String id);

	/**
	 * 获取单条数据
	 * 
	 * @param entity
	 * @return
	 */
	T get(T entity);

	/**
	 * 查询数据列表
	 * 
	 * @param entity
	 * @return
	 */
	List<T> findList(T entity);

	/**
	 * 查询所有数据列表
	 * 
	 * @param entity
	 * @return
	 */
	List<T> findAllList(T entity);

	/**
	 * 查询所有数据列表
	 * 
	 * @see public List<T> findAllList(T entity)
	 * @return
	 */
	@Deprecated
	public List<T> findAllList();

	/**
	 * 插入数据
	 * 
	 * @param entity
	 * @return
	 */
	int insert(T entity);

	/**
	 * 更新数据
	 * 
	 * @param entity
	 * @return
	 */
	int update(T entity);

	/**
	 * 删除数据
	 * 
	 * @param id
	 * @see public int delete(T entity)
	 * @return
	 */
	@Deprecated
	int delete(String id);

	/**
	 * 删除数据
	 * 
	 * @param entity
	 * @return
	 */
	int delete(T entity);

}
