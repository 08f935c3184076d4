/*
 * Decodes a response with SignInSrvClient, which fills an int holder and a string holder and
 * returns a result code.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.ref.StringRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetUserAbsentCountCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef absentCnt__ = new IntRef();
    /*out*/ StringRef absentStatStr__ = new StringRef();
    int __result;
    __result = SignInSrvClient.__unpackGetUserAbsentCount(__response, absentCnt__, absentStatStr__);
    // Subclasses receive that code plus the unwrapped absentCnt and absentStatStr through process.
    process( __result, absentCnt__.getValue(), absentStatStr__.getValue());

  }

  protected abstract void process(int __result, int absentCnt, String absentStatStr);
}
