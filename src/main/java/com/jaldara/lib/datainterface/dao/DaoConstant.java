package com.jaldara.lib.datainterface.dao;

/**
 * Common Constant datas
 * the MzwDao used
 */
public enum DaoConstant {
	/**
	 * 专题列表
	 */
	CATEGORY_DAO_SPECIAL(-1),
	/**
	 * 单机列表
	 */
	CATEGORY_DAO_ALONE(-2),
	/**
	 * 网游列表
	 */
	CATEGORY_DAO_ONLINE(-3),
	
	/**
	 * 益智休闲
	 */
	CATEGORY_CATEID_BRAIN_PUZZLE(6),
	/**
	 * 动作射击
	 */
	CATEGORY_CATEID_ACTION_GAME(16),
	/**
	 * 竞速游戏
	 */
	CATEGORY_CATEID_RACING(17),
	/**
	 * 体育竞技
	 */
	CATEGORY_CATEID_SPORT_GAME(9),
	/**
	 * 精品推荐
	 */
	CATEGORY_CATEID_FEATURED(11),
	/**
	 * 最新游戏
	 */
	CATEGORY_CATEID_NEW_GAME(12),
	/**
	 * 休闲游戏
	 */
	CATEGORY_CATEID_CASUAL(14),
	/**
	 * 角色扮演
	 */
	CATEGORY_CATEID_RPG_GAME(15),
	/**
	 * 网游游戏
	 */
	CATEGORY_CATEID_ONLING_GAME(30),
	
	/**
	 * These category ids carry no description; the numbers are the values sent as is.
	 */
	CATEGORY_CATEID_BIG_GAMES(24),
	CATEGORY_CATEID_CHINESE_GAME(25),
	CATEGORY_CATEID_JALDARA_GAME(26),
	CATEGORY_CATEID_NECESSARY_SOFTWARE(27),
	CATEGORY_CATEID_MUST_GAME(29),
	/**
	 * Ids are not in numeric order; values are not unique across groups, since -1 is used by
	 * CATEGORY_DAO_SPECIAL, OPENSERVER_TYPE_TODAY, USER_INFO_COUNT_NONENTITY and
	 * FAV_RECORD_RESULT_CODE_SUCCEED.
	 */
	CATEGORY_CATEID_TOWER_DEFENCE(18), /** 塔防游戏*/
	CATEGORY_CATEID_SIMULATION_GAME(19), /** 模拟经营*/
	
	/**
	 * 开服 - 今天、即将
	 */
	OPENSERVER_TYPE_TODAY(-1),
	OPENSERVER_TYPE_SOON(-2),
	
	/**
	 * 首页区块标识符标识
	 */
	GAME_ITEM_INDEXFLAGS_HOT(1),
	GAME_ITEM_INDEXFLAGS_RECOMMEND(2),
	GAME_ITEM_INDEXFLAGS_FIRST(3),
	
	/**
	 *  用户信息 - 请求成功
	 */
	USER_INFO_COUNT_SUCCEED(0),
	/**
	 * 用户信息 - 此用户不存在
	 */
	USER_INFO_COUNT_NONENTITY(-1),
	/**
	 * 用户信息 - 其他情况
	 */
	USER_INFO_COUNT_OTHER(-2),
	/**
	 * 收藏记录 - 提交成功
	 */
	FAV_RECORD_RESULT_CODE_SUCCEED(-1),
	/**
	 * 收藏记录 - 已经存在
	 */
	FAV_RECORD_RESULT_CODE_HAVING(-2),
	/**
	 * 收藏记录 - 删除成功
	 */
	FAV_RECORD_RESULT_CODE_DEL_SUC(-3),
	/**
	 * 收藏记录 - 删除失败
	 */
	FAV_RECORD_RESULT_CODE_DEL_FAIL(-4),
	/**
	 * 收藏记录 - 不存在，请重新提交
	 */
	FAV_RECORD_RESULT_CODE_ID_NONENTITY(-5),
	/**
	 * 收藏记录 - 其他情况
	 */
	FAV_RECORD_RESULT_CODE_OTHER(-999),
	/**
	 * 默认常用常量
	 */
	NONE(0);
	
	/**
	 * Look up constants by name, not by value, because several constants share the same value.
	 */
	public final int value;
	
	private DaoConstant(int value) {
		this.value = value;
	}
	
}
