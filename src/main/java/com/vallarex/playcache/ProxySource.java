package com.vallarex.playcache;

/**
 * 代理缓存源
 **/
public interface ProxySource {

    /**
     * 打开源以进行读取。
     */
    void open() throws ProxyCacheException;

    /**
     * 从源读取字节。
     *
     * @param buffer   用于存储读取结果的缓冲区
     * @param readFrom 读取起始位置
     * @param length   读取字节数
     */
    int read(byte[] buffer, long readFrom, int length) throws ProxyCacheException;

    /**
     * 源的长度
     */
    long length() throws ProxyCacheException;

    /**
     * 关闭源读取。
     */
    void close() throws ProxyCacheException;

    /**
     * @return 源是否完成
     */
    boolean isCompleted();

    /**
     * 向源写入数据
     */
    void write(byte[] read, int ready) throws ProxyCacheException;
}
