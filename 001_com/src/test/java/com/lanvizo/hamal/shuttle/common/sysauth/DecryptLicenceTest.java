/*
 * Tests the licence check against licences the test writes itself. Without the root variable the
 * check must refuse. With it, the test writes licences into the web folder under that root, signs
 * them with a fresh RSA key pair and lays them out as decryptLicence reads them. It then expects
 * every field to be parsed into the shared AuthInfo while the check still refuses, since the
 * test's PubKey is not the one the check expects.
 */
package com.lanvizo.hamal.shuttle.common.sysauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeNotNull;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

/**
 * The pom runs this class twice: once without FABLE_SJJH3_ROOT, and once with it pointing at an
 * empty folder under target.
 */
public class DecryptLicenceTest {

	private static final String ROOT = System.getenv("FABLE_SJJH3_ROOT");

	@Test
	public void refusesWithoutRoot() {
		// Skipped rather than failed in the run where the variable is set.
		assumeTrue(ROOT == null);
		assertFalse(new DecryptLicence().checkLicence());
	}

	private static byte[] field(String value, int length) {
		// UTF-8 bytes padded with zeros, or cut, to length; "12" fills 2 of its 100 bytes.
		return Arrays.copyOf(value.getBytes(StandardCharsets.UTF_8), length);
	}

	/** Writes a licence signed by a key pair of the test's own, in the layout decryptLicence reads. */
	private static void writeLicence(File dir, byte[] layoutKey, int gap, String company, byte[] facility) throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair pair = gen.generateKeyPair();
		Files.write(new File(dir, "PubKey").toPath(), pair.getPublic().getEncoded());

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The body holds an 8-byte date, an 8-byte layout key, gap zero bytes, four 100-byte
		// fields, then 64 facility bytes; with gap 8 the company starts at offset 24, with gap 0
		// at offset 16.
		body.write("20991231".getBytes(StandardCharsets.US_ASCII));
		body.write(layoutKey);
		body.write(new byte[gap]);
		body.write(field(company, 100));
		body.write(field("12", 100));
		body.write(field("4", 100));
		body.write(field("64", 100));
		body.write(facility);

		KeyGenerator aesGen = KeyGenerator.getInstance("AES");
		aesGen.init(128);
		SecretKey aesKey = aesGen.generateKey();
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
		// The AES key is encrypted with the private key, so the reader recovers it with the PubKey
		// written above.
		byte[] encryptedKey = rsa.doFinal(aesKey.getEncoded());
		byte[] iv = new byte[16];
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "FableETLLicence")))) {
			// File layout: the key length as a 4-byte big-endian int, the encrypted key, the
			// 16-byte IV, then the AES-CBC body.
			out.writeInt(encryptedKey.length);
			out.write(encryptedKey);
			out.write(iv);
			out.write(aes.doFinal(body.toByteArray()));
		}
	}

	@Test
	public void parsesOwnLicenceButRefusesItsKey() throws Exception {
		assumeNotNull(ROOT);
		File dir = new File(ROOT + "/dsp/webapps/dsp" + SysAuthUtils.SYSAUTH_PATH);
		dir.mkdirs();
		// Removes any licence left by an earlier run so that the first check finds no file.
		new File(dir, "FableETLLicence").delete();
		assertFalse("no licence file", new DecryptLicence().checkLicence());

		// Fetched once but asserted after each check, so checkLicence updates this same instance.
		AuthInfo info = AuthInfo.getAuthInfo();
		byte[] facility = new byte[64];
		facility[0] = (byte) 0xAB;
		writeLicence(dir, SysAuthUtils.LICENCE_NAME_KEY, 8, "公司甲", facility);
		assertFalse(new DecryptLicence().checkLicence());
		assertFalse(info.isAUTHORIZATION());
		assertEquals("20991231", info.getEXPIRE_DATE());
		assertEquals("公司甲", info.getCOMPANY());
		assertEquals(12, info.getTASKS());
		assertEquals(4, info.getCONCURRENCY_TASKS());
		assertEquals(64, info.getTASK_SPEED());
		// The facility reads as upper-case hex, two digits per byte: 0xAB followed by 63 zero
		// bytes gives "AB" plus 63 "00".
		assertEquals("AB" + "00".repeat(63), info.getFACILITY());

		// this machine's own device characters, so only the key is left to refuse
		String current = info.getCURRENT_FACILITY();
		for (int i = 0; i < 64; i++) {
			// Each hex pair of the 128-character current facility becomes one of the 64 bytes.
			facility[i] = (byte) Integer.parseInt(current.substring(2 * i, 2 * i + 2), 16);
		}
		// Any other 8 bytes in place of LICENCE_NAME_KEY, with no gap, give the older layout,
		// which parses to the same fields.
		writeLicence(dir, "OLDSTYLE".getBytes(StandardCharsets.US_ASCII), 0, "Old Co", facility);
		assertFalse(new DecryptLicence().checkLicence());
		assertFalse(info.isAUTHORIZATION());
		assertEquals("Old Co", info.getCOMPANY());
		assertEquals(12, info.getTASKS());
		assertEquals(current, info.getFACILITY());
	}
}
