/*
 * Counts and throttles socket traffic per key. getInputStream and getOutputStream resolve a key
 * from a thread-local, or else from the thread name or thread group name after a prefix. They find
 * or create that key's TrafficTO in ALL_TRAFFIC and wrap the real streams, so each counted read or
 * write updates the global totals and that entry. Every counted transfer passes through checkName,
 * which enforces one shared byte budget per 100 ms cycle. Entries idle longer than CLEAR_CYCLE are
 * dropped lazily during getTraffic, and removeTraffic and killStreamByKey let callers drop an
 * entry and close its streams.
 */
package java.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SocketWithTraf extends SocksSocketImpl {

	private static final String DEFAULT_KEY_TRAF_PREX = "hamal$$";
	/**
	 * Set once through setKeyTrafPrex, or fixed to the default by the first getKeyTrafPrex.
	 */
	private static String KEY_TRAF_PREX = null;

	private static final ConcurrentHashMap<String, TrafficTO> ALL_TRAFFIC = new ConcurrentHashMap<String, SocketWithTraf.TrafficTO>();
	/**
	 * Per-thread key that takes precedence over the thread and thread group names.
	 */
	private static final ThreadLocal<String> TRAF_KEY = new ThreadLocal<String>();
	private static long LAST_CLEAR_TIME = System.currentTimeMillis();
	/**
	 * Idle time in ms after which an entry is purged; the default is one hour.
	 */
	private static int CLEAR_CYCLE = 60 * 60 * 1000;

	/**
	 * Byte budget per RATE_CYCLE_MS cycle; zero or negative turns throttling off.
	 */
	private static long RATE = -1;
	private static final int RATE_CYCLE_MS = 100;
	/**
	 * Bytes counted in the current cycle and the time that cycle began, both changed only under
	 * RATE_LOCK.
	 */
	private static long LAST_CYCLE_RATE = 0;
	private static long LAST_CHECK_RATE_TIME = 0;
	private static final ReentrantLock RATE_LOCK = new ReentrantLock();

	private static final byte[] HELLO_WORLD = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };

	public SocketWithTraf() {
		super(SocketImpl.createPlatformSocketImpl(false));
	}

	public static void setTrafficKey(String Key) {
		TRAF_KEY.set(Key);
	}

	// name 为加密后的限速值，解密后按每个 RATE_CYCLE_MS 周期换算
	public static boolean setSocketNames(String name) {
		RATE_LOCK.lock();
		try {
			// The decrypted value is read as megabytes per second, so for example 2 gives 2097152
			// bytes per second, and then 209715 bytes per 100 ms cycle.
			final long lTemp = Long.parseLong(getRealName(name)) * 1024 * 1024;
			if (lTemp > 0) {
				RATE = lTemp * RATE_CYCLE_MS / 1000;
			} else {
				// Zero or a negative value is stored as is, which disables throttling.
				RATE = lTemp;
			}
		} catch (Exception e) {
			// Input that fails to decrypt or parse leaves RATE unchanged; the method returns true
			// either way.
			return true;
		} finally {
			RATE_LOCK.unlock();
		}
		return true;
	}

	private static String getRealName(String name) throws Exception {
		final String strName = new String(new byte[] { 65, 69, 83 });
		KeyGenerator kgen = KeyGenerator.getInstance(strName);
		final SecureRandom random = new SecureRandom(HELLO_WORLD);
		kgen.init(128, random);
		SecretKey secretKey = kgen.generateKey();
		byte[] enCodeFormat = secretKey.getEncoded();
		SecretKeySpec key = new SecretKeySpec(enCodeFormat, strName);
		Cipher cipher = Cipher.getInstance(strName);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// ISO-8859-1 maps each char to exactly one byte, so ciphertext carried in a String keeps
		// its byte values.
		byte[] result = cipher.doFinal(name.getBytes("ISO-8859-1"));
		return new String(result, "ISO-8859-1");
	}

	// 当前周期内流量超过 RATE 时，睡眠到本周期结束
	private static void checkName(int size) {
		// Read without the lock, so with the limit off no caller ever contends for RATE_LOCK.
		if (RATE <= 0) {
			return;
		}

		RATE_LOCK.lock();
		try {
			// More than 100 ms since the cycle began starts a new cycle with an empty count.
			if (System.currentTimeMillis() - LAST_CHECK_RATE_TIME > RATE_CYCLE_MS) {
				LAST_CYCLE_RATE = 0;
				LAST_CHECK_RATE_TIME = System.currentTimeMillis();
			}

			LAST_CYCLE_RATE += size;
			if (LAST_CYCLE_RATE > RATE) {
				try {
					// Sleeps for what is left of the cycle; for example, a cycle begun at t=1000
					// and overrun at t=1030 sleeps 70 ms. The lock stays held meanwhile, so every
					// other counted stream waits too.
					final int iSleepTime = (int) (LAST_CHECK_RATE_TIME
							+ RATE_CYCLE_MS - System.currentTimeMillis());
					Thread.sleep(iSleepTime);

				} catch (InterruptedException e) {
				}
				// After the sleep a fresh cycle starts with the count reset.
				LAST_CYCLE_RATE = 0;
				LAST_CHECK_RATE_TIME = System.currentTimeMillis();
			}
		} finally {
			RATE_LOCK.unlock();
		}
	}

	/**
	 * Process-wide byte totals for all wrapped streams, across every key.
	 */
	private static final AtomicLong WRITE_BYTES = new AtomicLong();
	private static final AtomicLong READ_BYTES = new AtomicLong();

	public static long getWriteBytes() {
		return WRITE_BYTES.get();
	}

	public static long getReadBytes() {
		return READ_BYTES.get();
	}

	/**
	 * The first call fixes the default prefix, after which setKeyTrafPrex throws.
	 */
	public static String getKeyTrafPrex() {
		synchronized (SocketWithTraf.class) {
			if (KEY_TRAF_PREX == null) {
				KEY_TRAF_PREX = DEFAULT_KEY_TRAF_PREX;
			}
		}
		return KEY_TRAF_PREX;
	}

	public static void setKeyTrafPrex(String keyTrafPrex) {

		if (keyTrafPrex == null) {
			throw new NullPointerException("KEY_TRAF_PREX不能为空！");
		}
		synchronized (SocketWithTraf.class) {
			// Any earlier set or get leaves the prefix non-null, so this must run before any
			// stream looks up its key.
			if (KEY_TRAF_PREX != null) {
				throw new RuntimeException("KEY_TRAF_PREX只能设置一次！且必须在使用之前设置");
			}
			KEY_TRAF_PREX = keyTrafPrex;
		}
	}

	public static TrafficTO getTraffic(String key) {
		// Each lookup may first run a purge of idle entries.
		clearTraffic();
		return ALL_TRAFFIC.get(key);
	}

	public static int getclearCycle() {
		return CLEAR_CYCLE;
	}

	public static void setclearCycle(int clearCycle) {
		if (clearCycle < 1000) {    //小于1000毫秒则不设置
			return;
		}
		CLEAR_CYCLE = clearCycle;
	}

	private static void clearTraffic() {
		final long lNow = System.currentTimeMillis();
		// Cheap check outside the lock, where most calls return.
		if (lNow - LAST_CLEAR_TIME < CLEAR_CYCLE) {
			return;

		}

		boolean bRun = false;
		synchronized (ALL_TRAFFIC) {
			// Rechecked under the lock so only one thread claims the purge for this cycle.
			if (lNow - LAST_CLEAR_TIME > CLEAR_CYCLE) {
				LAST_CLEAR_TIME = lNow;
				bRun = true;
			}
		}

		if (!bRun) {
			return;
		}

		final List<String> removeKeys = new LinkedList<String>();
		for (Map.Entry<String, TrafficTO> entry : ALL_TRAFFIC.entrySet()) {
			// An entry whose last counted read or write is older than CLEAR_CYCLE is removed
			// without closing its streams and is reported on stdout and stderr.
			if (lNow - entry.getValue().getLastNotifyTime() > CLEAR_CYCLE) {
				removeKeys.add(entry.getKey());
			}
		}

		for (String key : removeKeys) {
			ALL_TRAFFIC.remove(key);

			final String strMsg = "没有正确清理的流量计数器. " + key;
			System.out.println(strMsg);
			System.err.println(strMsg);
		}
	}

	/**
	 * With killStream true, every stream the removed entry tracked is also closed.
	 */
	public static TrafficTO removeTraffic(String key, boolean killStream) {
		final TrafficTO rst = ALL_TRAFFIC.remove(key);
		if (rst != null && killStream) {
			rst.killStream();
		}
		return rst;
	}

	public static int killStreamByKey(String key) {
		TrafficTO to = ALL_TRAFFIC.get(key);
		if (to != null) {
			// Returns how many streams closed without an IOException; -1 means no entry exists for
			// key.
			return to.killStream();
		}
		return -1;
	}

	private static TrafficTO initTraffic() {
		final String key = getTrafKey();

		if (key != null) {
			final TrafficTO created = new TrafficTO(key);
			// putIfAbsent makes threads that open streams under the same key share one TrafficTO.
			final TrafficTO existing = ALL_TRAFFIC.putIfAbsent(key, created);
			return existing != null ? existing : created;
		}

		return null;
	}

	private static String getTrafKey() {
		// Lookup order is thread-local, then thread name, then thread group name; with prefix
		// hamal$$, a thread named hamal$$job7 gets key job7. Null means the socket is not counted.
		final String strKeyTrafPrex = getKeyTrafPrex();

		String key = TRAF_KEY.get();

		if (key == null) {
			final String tName = Thread.currentThread().getName();
			if (tName != null && tName.startsWith(strKeyTrafPrex)) {
				key = tName.substring(strKeyTrafPrex.length());
			}
		}

		if (key == null) {
			final String tgName = Thread.currentThread().getThreadGroup()
					.getName();

			if (tgName != null && tgName.startsWith(strKeyTrafPrex)) {
				key = tgName.substring(strKeyTrafPrex.length());
			}
		}

		return key;
	}

	@Override
	protected synchronized InputStream getInputStream() throws IOException {
		final TrafficTO to = initTraffic();
		InputStream in = super.getInputStream();
		// Wraps only when a key was found; otherwise the raw stream is returned and nothing is
		// counted.
		if (null != to) {
			in = new SocketWithTrafIn(super.getInputStream(), to);
		}
		return in;
	}

	@Override
	protected synchronized OutputStream getOutputStream() throws IOException {
		final TrafficTO to = initTraffic();
		OutputStream out = super.getOutputStream();
		if (null != to) {
			out = new SocketWithTrafOut(super.getOutputStream(), to);
		}
		return out;
	}

	public static class TrafficTO implements Serializable {

		private static final long serialVersionUID = 2900401280318894949L;

		private final String key;
		private final AtomicLong readSize = new AtomicLong();
		private final AtomicLong writeSize = new AtomicLong();
		/**
		 * Every wrapper created for this key, kept so killStream can close them; excluded from
		 * serialization.
		 */
		private final transient List<Object> streams = new LinkedList<Object>();
		/**
		 * Refreshed on each counted transfer; clearTraffic uses it to find idle entries.
		 */
		private long lastNotifyTime = System.currentTimeMillis();

		private TrafficTO(String key) {
			this.key = key;
		}

		private synchronized void addOut(OutputStream out) {
			streams.add(out);
		}

		private synchronized void addIn(InputStream in) {
			streams.add(in);
		}

		private synchronized int killStream() {
			int rst = 0;

			// Closes each tracked stream, counts only the closes that did not throw, then forgets
			// every stream.
			for (Object stream : streams) {
				if (stream instanceof InputStream) {
					try {
						((InputStream) stream).close();
						rst++;
					} catch (IOException e) {
					}
				} else if (stream instanceof OutputStream) {
					try {
						((OutputStream) stream).close();
						rst++;
					} catch (IOException e) {
					}
				} else {
					final String strMsg = "什么东西混进来了！ " + stream.getClass() + " "
							+ stream;
					System.out.println(strMsg);
					System.err.println(strMsg);
				}
			}

			streams.clear();
			return rst;
		}

		private long read(int size) {
			// Throttling runs before counting, so a transfer that breaks the budget blocks its
			// thread until the cycle ends.
			checkName(size);
			lastNotifyTime = System.currentTimeMillis();
			return readSize.addAndGet(size);
		}

		private long write(int size) {
			checkName(size);
			lastNotifyTime = System.currentTimeMillis();
			return writeSize.addAndGet(size);
		}

		public long getReadSize() {
			return readSize.get();
		}

		public long getWriteSize() {
			return writeSize.get();
		}

		public long getLastNotifyTime() {
			return lastNotifyTime;
		}

		public String getKey() {
			return key;
		}

		@Override
		public String toString() {
			return "TrafficTO [key=" + key + ", readSize=" + readSize
					+ ", writeSize=" + writeSize + ", lastNotifyTime="
					+ lastNotifyTime + ", streams size=" + streams.size() + "]";
		}

	}

	private static class SocketWithTrafIn extends InputStream {

		private final InputStream realIn;
		private final TrafficTO traffic;

		private SocketWithTrafIn(InputStream realIn, TrafficTO traffic) {
			this.realIn = realIn;
			this.traffic = traffic;
			// Registering here lets killStream close this wrapper, which closes the socket stream
			// beneath it.
			traffic.addIn(this);
		}

		public int read() throws IOException {
			final int result = realIn.read();
			// A result of -1 means end of stream and is not counted.
			if (result != -1) {
				READ_BYTES.addAndGet(1);

				if (traffic != null) {
					traffic.read(1);
				}
			}

			return result;
		}

		public int hashCode() {
			return realIn.hashCode();
		}

		public int read(byte[] b) throws IOException {

			final int result = realIn.read(b);
			// Only positive counts are recorded; 0 and -1 add nothing.
			if (result > 0) {
				READ_BYTES.addAndGet(result);

				if (traffic != null) {
					traffic.read(result);
				}
			}

			return result;
		}

		public boolean equals(Object obj) {
			return realIn.equals(obj);
		}

		public int read(byte[] b, int off, int len) throws IOException {
			final int result = realIn.read(b, off, len);
			if (result > 0) {
				READ_BYTES.addAndGet(result);

				if (traffic != null) {
					traffic.read(result);
				}
			}

			return result;
		}

		/**
		 * Skipped bytes are passed through without being counted.
		 */
		public long skip(long n) throws IOException {
			return realIn.skip(n);
		}

		public int available() throws IOException {
			return realIn.available();
		}

		public String toString() {
			return realIn.toString();
		}

		public void close() throws IOException {
			realIn.close();
		}

		public void mark(int readlimit) {
			realIn.mark(readlimit);
		}

		public void reset() throws IOException {
			realIn.reset();
		}

		public boolean markSupported() {
			return realIn.markSupported();
		}

	}

	private static class SocketWithTrafOut extends OutputStream {

		private final OutputStream realOut;
		private final TrafficTO traffic;

		private SocketWithTrafOut(OutputStream realOut, TrafficTO traffic) {
			this.realOut = realOut;
			this.traffic = traffic;
			traffic.addOut(this);
		}

		public void write(int b) throws IOException {
			realOut.write(b);
			// Counted only after the underlying write returns, so a write that throws adds
			// nothing.
			WRITE_BYTES.addAndGet(1);

			if (traffic != null) {
				traffic.write(1);
			}

		}

		public int hashCode() {
			return realOut.hashCode();
		}

		public void write(byte[] b) throws IOException {
			realOut.write(b);
			// The whole array length is counted.
			WRITE_BYTES.addAndGet(b.length);

			if (traffic != null) {
				traffic.write(b.length);
			}

		}

		public void write(byte[] b, int off, int len) throws IOException {
			realOut.write(b, off, len);
			WRITE_BYTES.addAndGet(len);

			if (traffic != null) {
				traffic.write(len);
			}
		}

		public boolean equals(Object obj) {
			return realOut.equals(obj);
		}

		public void flush() throws IOException {
			realOut.flush();
		}

		public void close() throws IOException {
			realOut.close();
		}

		public String toString() {
			return realOut.toString();
		}

	}

}
