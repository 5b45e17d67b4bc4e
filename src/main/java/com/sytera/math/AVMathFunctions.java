package com.sytera.math;

public class AVMathFunctions {

    /**
     * Calculates a point on a bezier curve, percent goes from 0 to 100
     *
     * @param p1
     * @param p2
     * @param p3
     * @param percent
     * @return
     */
    public static Point bezierCurvePoint(Point p1, Point p2, Point p3, float percent) {

        // Maps 0..100 onto t in 0..1; percent 25 gives t = 0.25.
        float t = percent / 100;


        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        Point m1 = new Point(p1.x + dx * t, p1.y + dy * t);

        dx = p3.x - p2.x;
        dy = p3.y - p2.y;
        Point m2 = new Point(p2.x + dx * t, p2.y + dy * t);

        dx = m2.x - m1.x;
        dy = m2.y - m1.y;
        // Quadratic curve built by interpolating twice, with p2 as the control point: p1 (0,0), p2
        // (50,100), p3 (100,0) at 50 percent gives m1 (25,50), m2 (75,50) and the point (50,50).
        return new Point(m1.x + dx * t, m1.y + dy * t);

    }

    public static double angleBetweenTwoPoints(Point point1, Point point2) {
        // Direction from point2 toward point1, in degrees from -180 to 180.
        return Math.atan2(point1.y - point2.y, point1.x - point2.x) * 180 / Math.PI;
    }

    public static double degreesToRadians(float degrees) {
        return (degrees * Math.PI) / 180;
    }

    public static double radiansToDegrees(float radians) {
        return (radians / Math.PI) * 180;
    }

    public static boolean close(float x, float y, float dif){
        // Strict comparison: a difference exactly equal to dif does not count as close.
        return (Math.abs(x-y) < dif);
    }

    /**
     * Rounds a decimal number to the number of places.
     *
     * @param ans
     * @param places
     * @return
     */
    public static double roundDecimal(float ans, int places) {
        double powNum = Math.pow(10, places);
        // 3.14159 with 2 places: 314.159 rounds to 314, giving 3.14.
        return (((double) Math.round(ans * powNum)) / powNum);
    }

    /**
     * loops the string of the number to add comma's to it
     *
     * @param yourNum
     * @return
     */
    public static String commaCoder(int yourNum) {
        String numtoString = "" + yourNum;
        int NumLength = numtoString.length();
        numtoString = "";
        for (int i = 0; i < NumLength; i++) {
            // A comma goes before digit i when the digits left, counting it, are a multiple of
            // three: 1234567 gives 1,234,567. None follows a leading minus: -123456 gives -123,456.
            if ((NumLength - i) % 3 == 0 && i != 0 && !numtoString.equals("-")) {
                numtoString += ",";
            }
            numtoString += ("" + yourNum).charAt(i);
        }
        return numtoString;
    }

    public static Point lineIntersectLine(Point A, Point B, Point E, Point F) {
        float det, a1, a2, b1, b2, c1, c2;
        Point ans = new Point();

        a1 = B.y - A.y;
        b1 = A.x - B.x;
        c1 = B.x * A.y - A.x * B.y;
        a2 = F.y - E.y;
        b2 = E.x - F.x;
        c2 = F.x * E.y - E.x * F.y;
        // A zero determinant means there is no single crossing point.
        det = a1 * b2 - a2 * b1;

        if (det == 0) {// lines are parallel or the same
            return null;
        }
        ans.x = (b1 * c2 - b2 * c1) / det;
        ans.y = (a2 * c1 - a1 * c2) / det;

        // check if the intersection point is off of the ends.
        if (Math.pow((ans.x - B.x), 2) + Math.pow((ans.y - B.y), 2) > Math.pow((A.x - B.x), 2) + Math.pow((A.y - B.y), 2)) {
            return null;
        }
        if (Math.pow((ans.x - A.x), 2) + Math.pow((ans.y - A.y), 2) > Math.pow((A.x - B.x), 2) + Math.pow((A.y - B.y), 2)) {
            return null;
        }
        if (Math.pow((ans.x - F.x), 2) + Math.pow((ans.y - F.y), 2) > Math.pow((E.x - F.x), 2) + Math.pow((E.y - F.y), 2)) {
            return null;
        }
        if (Math.pow((ans.x - E.x), 2) + Math.pow((ans.y - E.y), 2) > Math.pow((E.x - F.x), 2) + Math.pow((E.y - F.y), 2)) {
            return null;
        }

        return ans;
    }

    // half the base p1-p2 times the height of p3 above the line through them
    public static double areaOfTriangle(Point p1, Point p2, Point p3) {

        double base, height;
        base = AVMathFunctions.distanceBetweenPoints(p1, p2);
        height = AVMathFunctions.distanceFromLine(p1, p2, p3);


        return 0.5 * base * height;
    }

    public static double distanceFromLine(Point p1, Point p2, Point p3) {

        double u, x, y;

        // projects p3 onto the line through p1 and p2
        u = ((((p3.x - p1.x) * (p2.x - p1.x)) + ((p3.y - p1.y) * (p2.y - p1.y))) / Math.pow(distanceBetweenPoints(p2, p1), 2));

        x = p1.x + u * (p2.x - p1.x);
        y = p1.y + u * (p2.y - p1.y);

        return distanceBetweenPoints(p3, new Point(x, y));
    }

    public static double distanceBetweenPoints(Point p1, Point p2) {

        double xDif, yDif;
        xDif = p1.x - p2.x;
        yDif = p1.y - p2.y;
        return Math.sqrt((xDif * xDif) + (yDif * yDif));
    }


}
