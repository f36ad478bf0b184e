package app.initializer;

import android.content.Context;

import java.util.List;

/**
 * 应用初始化配置
 *
 * @param <T> 初始化结果类型
 */
public interface Initializer<T> {

    /**
     * 初始化配置
     *
     * @param context 上下文
     * @return 应用配置
     */
    T create(Context context);

    /**
     * 定义依赖于哪些应用配置
     *
     * @return 依赖的配置类
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
