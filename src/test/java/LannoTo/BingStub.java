package LannoTo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper (not a test): runs the Bing Search API stand-in, stubs/BingSearchStub.java, as a
 * child process from the project root on a free port, and collects the requests it reports.
 */
public class BingStub implements AutoCloseable {
	private final String key;
	private final Process process;
	private final InputStream out;
	private final StringBuilder partial = new StringBuilder();
	private final List<String> requests = new ArrayList<String>();
	private final int port;
	private final String certificate;

	public BingStub(String key) throws IOException {
		this(key, null);
	}

	/** With credentials "user:password", the stand-in wants them on every CONNECT. */
	public BingStub(String key, String credentials) throws IOException {
		this.key = key;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String stub = "stubs/BingSearchStub.java";
		process = new ProcessBuilder(credentials == null ? new String[] { java, stub, "0", key }
			: new String[] { java, stub, "0", key, "stubs/bing-corpus.txt", credentials })
			.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		out = process.getInputStream();
		String first = readLine();
		if (first == null || !first.startsWith("listening on ")) {
			close();
			throw new IOException("the Bing stand-in did not start: " + first);
		}
		port = Integer.parseInt(first.substring("listening on ".length()).trim());
		certificate = readLine().substring("certificate ".length());
		// Drains stdout so the stand-in never blocks on a full pipe.
		Thread drain = new Thread(() -> {
			while (process.isAlive()) {
				drain();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	private String readLine() throws IOException {
		StringBuilder line = new StringBuilder();
		int b;
		while ((b = out.read()) != -1 && b != '\n')
			line.append((char) b);
		return b == -1 && line.length() == 0 ? null : line.toString();
	}

	/** Reads only what is already there, so requests() sees every line printed before it. */
	private synchronized void drain() {
		try {
			while (out.available() > 0) {
				int b = out.read();
				if (b == '\n') {
					String line = partial.toString();
					partial.setLength(0);
					if (line.startsWith("REQUEST "))
						requests.add(line.substring("REQUEST ".length()));
				} else {
					partial.append((char) b);
				}
			}
		} catch (IOException e) {
			// The process ended.
		}
	}

	public int port() {
		return port;
	}

	public String key() {
		return key;
	}

	/** Path of the stand-in's certificate as PEM, for an SSLServerCert that is not "*". */
	public String certificate() {
		return certificate;
	}

	/** The path and query of every request the stand-in has read so far, in order. */
	public synchronized List<String> requests() {
		drain();
		return new ArrayList<String>(requests);
	}

	/** Connection properties that send the driver to the stand-in. */
	public String urlFragment() {
		return "ProxyServer=localhost;ProxyPort=" + port + ";SSLServerCert=*;APIKey=" + key;
	}

	@Override
	public void close() {
		process.destroy();
		try {
			if (!process.waitFor(5, TimeUnit.SECONDS))
				process.destroyForcibly();
		} catch (InterruptedException e) {
			process.destroyForcibly();
		}
	}
}
