/*
 * Fieldless request type that inherits from BaseRequest and adds Java serializability.
 */
package com.evlaren.notifyme.data.source.remote.request;

import java.io.Serializable;

public class GetUserRequest extends BaseRequest implements Serializable {
}
