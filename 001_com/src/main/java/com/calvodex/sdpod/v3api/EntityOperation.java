/*
 * The four basic operations; ADD makes a successful result report 201.
 */
package com.calvodex.sdpod.v3api;

public enum EntityOperation {
    ADD, UPDATE, DELETE, GET
}
