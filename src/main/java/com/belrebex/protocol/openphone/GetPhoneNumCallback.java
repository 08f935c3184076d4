/*
 * Adapts the asynchronous getPhoneNum reply to a subclass hook: __process decodes the response
 * into a fresh total holder and an empty list via OpenPhoneClient.__unpackGetPhoneNum, then passes
 * code, total and list to process.
 */
package com.belrebex.protocol.openphone;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetPhoneNumCallback implements Callback{

	 @Override
    public void __process(ResponseNode node)
    {
        IntRef total = new IntRef();
        ArrayList<String> list = new ArrayList<String>();
        // With a nonzero code, total and list may be unset or only partly filled, because decoding
        // stops at the first error.
        process(OpenPhoneClient.__unpackGetPhoneNum(node,total,list),total.get(),list);
    }

    protected abstract void process(int ret , int total, ArrayList<String> list);
}
