package app.core.util;

import android.app.Application;

/**
 * 应用初始化器
 */
public abstract class AppInitializer {
    
    /**
     * 初始化方法
     * 
     * @param application 应用程序实例
     * @return 初始化是否成功
     */
    public abstract boolean init(Application application);
}
