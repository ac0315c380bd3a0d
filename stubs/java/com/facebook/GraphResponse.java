// Stand-in for the Facebook SDK's GraphResponse (facebook-core 8.2.0), which can't run here (it
// needs FacebookSdk initialised and Facebook's Graph server). The app only passes it along: the
// answer itself is the JSONObject handed to GraphRequest.GraphJSONObjectCallback.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
