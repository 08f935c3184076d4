package com.belrebex.component.aace.callback;

import com.belrebex.component.aace.model.ResponseNode;

/**
 * What an async call takes. The callback thread calls __process with the response, or with a
 * response whose retcode is a transport error (-90001 timeout, -90002 not sent); the generated
 * callbacks unpack it and call their own process.
 */
public interface Callback {
	void __process(ResponseNode response);
}
