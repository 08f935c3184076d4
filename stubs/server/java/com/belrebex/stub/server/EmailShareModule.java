// Part of the backend stand-in (stubs/server): it stands in for the backend's "EmailShare" shareMail call.
package com.belrebex.stub.server;

import com.belrebex.protocol.Emailshare.EmailShareReq;
import com.belrebex.protocol.Emailshare.EmailShareRsp;
import com.belrebex.protocol.Emailshare.FileInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Publishes a shared mail (shareMail): keeps it by its email key and answers its page URL. The
 * inline images are answered without upload slots, as if already stored, so no upload is made.
 */
public class EmailShareModule implements StubModule {
	private final Map<String, EmailShareReq> shared = new ConcurrentHashMap<String, EmailShareReq>();

	@Override
	public void register(final StubServer server) {
		server.register("EmailShare", "shareMail", call -> {
			EmailShareReq req = call.args().struct(0, new EmailShareReq());
			shared.put(req.getEmailKey(), req);
			EmailShareRsp rsp = new EmailShareRsp();
			rsp.setEmailKey(req.getEmailKey());
			rsp.setUrl("https://share.example/mail/" + req.getEmailKey());
			ArrayList<FileInfo> images = new ArrayList<FileInfo>();
			if (req.getImages() != null) {
				for (FileInfo fi : req.getImages()) {
					FileInfo stored = new FileInfo();
					stored.setName(fi.getName());
					stored.setFileMd5(fi.getFileMd5());
					stored.setFilePath(fi.getFilePath());
					stored.setUrl("");
					images.add(stored);
				}
			}
			rsp.setImages(images);
			return new Body().struct(rsp).build(0);
		});
	}
}
