package com.fentenix.signature;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** The signature of an APK: MD5 (hex) of the signing certificate of its AndroidManifest.xml. */
public final class ApkSignatureReader {

	/**
	 * Returns "" when the APK has no manifest entry or the entry is unsigned. A bad certificate
	 * encoding is rethrown as an IOException.
	 */
	public static String read(File apk) throws IOException {
		JarFile jar = new JarFile(apk);
		try {
			JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
			if (entry == null) {
				return "";
			}
			// the certificates are known once the entry was read to its end
			InputStream in = jar.getInputStream(entry);
			try {
				byte[] buf = new byte[8192];
				// The bytes are dropped; only reaching the end of the entry matters.
				while (in.read(buf) > 0) {
				}
			} finally {
				in.close();
			}
			Certificate[] certs = entry.getCertificates();
			if (certs == null || certs.length == 0) {
				return "";
			}
			// Only the first certificate counts when the entry has several.
			return DesProxy.digest(certs[0].getEncoded());
		} catch (java.security.cert.CertificateEncodingException e) {
			throw new IOException(e);
		} finally {
			jar.close();
		}
	}
}
