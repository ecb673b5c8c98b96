/*
 * Stream of double values that exposes only mapToObj.
 */
package j$.util.stream;

import java.util.function.DoubleFunction;

public interface DoubleStream extends BaseStream<Double, DoubleStream> {
    <U> Stream<U> mapToObj(java.util.function.DoubleFunction<? extends U> delegate);
}
