/*
 * Hands out fixed version values as literals: code 1, name "1.0.0".
 */
package com.belrebex.core.util;

public class AppVersion
{
    public static int getVersionCode()
    {
        return 1;
    }

    public static String getVersionName()
    {
        return "1.0.0";
    }
}
