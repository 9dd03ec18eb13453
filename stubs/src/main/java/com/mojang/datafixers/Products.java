// Stand-in for Mojang DataFixerUpper's Products: groups of record fields awaiting a constructor.
package com.mojang.datafixers;

import com.google.gson.JsonObject;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {
    /** Builds the field of a whole record: every field's codec over one object, then the constructor. */
    private static <F extends K1, R> App<F, R> build(Function<Object[], R> constructor, App<?, ?>... fields) {
        return (App<F, R>) (Object) new MapCodec<R>() {
            public void encode(R value, JsonObject into) {
                for (App<?, ?> field : fields) {
                    ((RecordCodecBuilder<R, ?>) field).encode(value, into);
                }
            }

            public R decode(JsonObject from) {
                Object[] args = new Object[fields.length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = ((RecordCodecBuilder<?, ?>) fields[i]).decode(from);
                }
                return constructor.apply(args);
            }
        }.<R>forGetter(r -> r);
    }

    public static final class P1<F extends K1, T1> {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1) {
            this.t1 = t1;
        }

        /**
         * Ignores instance, unlike DataFixerUpper, whose apply maps the function through that
         * applicative; here build makes one MapCodec encoding every field and decoding them into
         * an array for the function.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return build(a -> function.apply((T1) a[0]), t1);
        }
    }

    public static final class P8<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8> {
        private final App<?, ?>[] fields;

        public P8(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4,
                App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8) {
            fields = new App<?, ?>[] {t1, t2, t3, t4, t5, t6, t7, t8};
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]), fields);
        }
    }
}
