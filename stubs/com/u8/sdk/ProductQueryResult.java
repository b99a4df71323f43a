// Stand-in for the U8 channel SDK (outside code): a product query answer; the game reads none of its fields.
package com.u8.sdk;

public class ProductQueryResult {
}
