// Stand-in for the U8 channel SDK (outside code): a single-pay order; the game reads none of its fields.
package com.u8.sdk;

public class U8Order {
}
