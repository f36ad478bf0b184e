package app.function;

public interface Mapper<I, O> {
    /**
     * 将参数映射成另一个对象
     *
     * @param input 参数
     * @return 参数映射结果
     */
    O apply(I input);
}
