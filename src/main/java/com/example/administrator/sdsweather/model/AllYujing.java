/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.example.administrator.sdsweather.model;

public class AllYujing {
}
