// Stand-in for Mojang DataFixerUpper's App: marker for type constructor F applied to A.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
