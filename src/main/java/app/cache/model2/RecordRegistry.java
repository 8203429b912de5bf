package app.cache.model2;

import app.core.data.info.version.callback.listener.AdConfig;

// 记录注册表类，使用单例模式提供全局实例
// Record registry class, uses singleton pattern to provide a global instance
public class RecordRegistry {

    // 单例实例
    // Singleton instance
    public static RecordRegistry instance;

    // The record bound last (the logged-in account's), for whoever reads it
    public TextRecord record;

    /**
     * 获取注册表的单例实例
     * @return 注册表实例
     * Get singleton instance of registry
     * @return registry instance
     */
    public static RecordRegistry getInstance() {
        if(instance == null) {
            synchronized (RecordRegistry.class) {
                instance = new RecordRegistry();
            }
        }
        return instance;
    }

    /**
     * 将传入的配置转换为文本记录
     * @param listener 配置对象，必须是TextRecord
     * Casts the given config to a text record
     * @param listener config object, must be a TextRecord
     */
    public void bind(AdConfig listener) {
        record = (TextRecord) listener;
    }
}
