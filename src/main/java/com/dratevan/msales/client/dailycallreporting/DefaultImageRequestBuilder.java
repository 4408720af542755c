/*
 * Declares a class with no members in the daily call reporting package.
 */
package com.dratevan.msales.client.dailycallreporting;

public class DefaultImageRequestBuilder 
{
}
