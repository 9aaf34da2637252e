package com.zalroro.common.link;

/**
 *  氪目标跳转结果回调
 *
 */
public interface ILinkResult {


	/***
	 * 获取氪目标封装类二
	 * @return 氪目标封装类二
	 */
	Link getLink();

	/***
	 * 获取原接口连接字符串
	 * @return 原接口连接字符串
	 */
	String getLinkStr();

	/***
	 * 获取 operation
	 * 例: wbl://wblsdk/page/前缀后
	 * @return operation字符串
	 */
	String getOperation();

	/***
	 * 是否成功
	 */
	boolean isSuccessful();



}
