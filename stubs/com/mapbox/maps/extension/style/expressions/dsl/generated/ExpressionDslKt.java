// Stand-in for the map SDK's expression DSL, which can't be had here.
package com.mapbox.maps.extension.style.expressions.dsl.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;

public final class ExpressionDslKt {
    private ExpressionDslKt() {
    }

    public static Expression literal(double value) {
        return Expression.literal(value);
    }
}
