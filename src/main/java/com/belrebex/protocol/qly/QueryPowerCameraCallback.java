/*
 * Adapts a raw response to a typed callback: __process creates empty camera lists and a QlyResult,
 * has CameraServiceClient unpack the response into them, then passes the return code and filled
 * objects to the subclass's process.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class QueryPowerCameraCallback
    implements Callback
{
    @Override
    public void __process(ResponseNode __res)
    {
        ArrayList<Camera> cameries = new ArrayList<Camera>();
        ArrayList<Camera> frontDoor = new ArrayList<Camera>();
        QlyResult result = new QlyResult();
        int __ret = CameraServiceClient.__unpackQueryPowerCamera(__res, cameries, frontDoor, result);
        process(__ret, cameries, frontDoor, result);
    }
    
    protected abstract void process(int __ret, ArrayList<Camera> cameries, ArrayList<Camera> frontDoor, QlyResult result);
}
