/*
 * Empty base type with no fields; GetUserRequest extends it.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class BaseRequest {
}
