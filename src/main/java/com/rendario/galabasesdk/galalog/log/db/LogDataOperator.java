package com.rendario.galabasesdk.galalog.log.db;

import java.util.List;

/**
 * 日志记录表操作接口
 */
public interface LogDataOperator {

    /**
     * 写入或更新日志统计记录
     *
     * @param bean 日志簇对象
     */
    void insertOrUpdate(LogBean bean);

    /**
     * 更新日志统计记录
     *
     * @param bean 日志簇对象
     */
    void update(LogBean bean);

    /**
     * 批量更新日志簇记录
     *
     * @param logBeans 日志簇列表
     */
    void updateAll(List<LogBean> logBeans);

    /**
     * 关闭数据库
     */
    void close();

    /**
     * 清空所有记录
     */
    void clear();

    /**
     * 查询指定上传状态的日志簇
     *
     * @param status 上传状态
     * @param limit  查询记录数量
     * @return 日志簇列表
     */
    List<LogBean> queryAllByUploadStatus(int status, int limit);

    /**
     * 修改上传状态
     *
     * @param from  原状态
     * @param to    新状态
     * @param limit 限制
     * @return 修改记录数量
     */
    int updateUploadStatus(int from, int to, int limit);

    /**
     * 删除指定日期前已上传记录
     *
     * @param beforeDate 指定日期
     */
    void deleteUploadedRecordBeforeDate(long beforeDate);

}
