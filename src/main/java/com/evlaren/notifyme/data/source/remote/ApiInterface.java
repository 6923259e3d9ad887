/*
 * Groups string constants for a remote API: a base URL, two path prefixes, and header lines for
 * JSON and XML requests.
 */
package com.evlaren.notifyme.data.source.remote;

public interface ApiInterface {
    String BASE_URL ="https://api-host.example/";
    String SUBDOMAIN ="PieMobile/api/";
    String SUBDOMAIN_ASSEST ="PieMobile/api/Asset/";
    String CONTENT_TYPE_JSON = "Content-Type: application/json";
    String CONTENT_TYPE_XML = "Content-Type: text/xml";
    String ACCEPT = "Accept:application/json";
}
