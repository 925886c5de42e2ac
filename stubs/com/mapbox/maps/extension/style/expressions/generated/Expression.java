// Stand-in for the map SDK's style expressions, which can't be had here: an expression prints as
// its style-spec JSON array.
package com.mapbox.maps.extension.style.expressions.generated;

/**
 * Each builder writes its operator name in quotes and then its arguments' text, so interpolate
 * puts the interpolation type and the input ahead of the stop pairs.
 */
public class Expression {
    private final String json;

    private Expression(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }

    private static Expression op(String name, Expression... arguments) {
        StringBuilder json = new StringBuilder("[\"").append(name).append('"');
        for (Expression argument : arguments) {
            json.append(',').append(argument);
        }
        return new Expression(json.append(']').toString());
    }

    public static Expression interpolate(Expression interpolation, Expression input, Expression... stops) {
        Expression[] arguments = new Expression[stops.length + 2];
        arguments[0] = interpolation;
        arguments[1] = input;
        System.arraycopy(stops, 0, arguments, 2, stops.length);
        return op("interpolate", arguments);
    }

    public static Expression exponential(Expression base) {
        return op("exponential", base);
    }

    public static Expression zoom() {
        return op("zoom");
    }

    public static Expression literal(double value) {
        return new Expression(String.valueOf(value));
    }

    public static Expression literal(long value) {
        return new Expression(String.valueOf(value));
    }

    public static Expression linear() {
        return op("linear");
    }
}
