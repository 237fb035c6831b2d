/*
 * Stand-in for the feedback mail's SMTP server (outside service): a small SMTP server on this
 * machine. It takes one login, the user and password it is started with (AUTH LOGIN or PLAIN),
 * and keeps each message it receives as a file mail-N.eml in its folder.
 *
 * Start: java -cp target/classes mailserver.SmtpServer PORT FOLDER USER PASSWORD
 */
package mailserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SmtpServer implements Runnable {
    private final ServerSocket socket;
    private final File folder;
    private final String user;
    private final String password;
    private int count;

    public SmtpServer(int port, File folder, String user, String password) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.folder = folder;
        this.user = user;
        this.password = password;
        folder.mkdirs();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        SmtpServer server = new SmtpServer(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
        System.out.println("SMTP server on 127.0.0.1:" + server.getPort() + ", mail kept in " + args[1]);
        server.run();
    }

    /** Serves connections, one at a time, until the server is closed. */
    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                serve(client);
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("SMTP: " + e);
                }
            }
        }
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(client.getOutputStream(), true);
        reply(out, "220 localhost SMTP stand-in");
        boolean authenticated = false;
        for (String line; (line = in.readLine()) != null;) {
            String command = line.toUpperCase();
            if (command.startsWith("EHLO")) {
                out.print("250-localhost\r\n");
                reply(out, "250 AUTH LOGIN PLAIN");
            } else if (command.startsWith("HELO")) {
                reply(out, "250 localhost");
            } else if (command.startsWith("AUTH PLAIN")) {
                String[] parts = line.split(" ");
                String token = parts.length > 2 ? parts[2] : ask(in, out, "334 ");
                String[] fields = decode(token).split("\0");
                authenticated = fields.length == 3 && fields[1].equals(user) && fields[2].equals(password);
                reply(out, authenticated ? "235 Authenticated" : "535 Authentication failed");
            } else if (command.startsWith("AUTH LOGIN")) {
                String name = decode(ask(in, out, "334 VXNlcm5hbWU6"));
                String secret = decode(ask(in, out, "334 UGFzc3dvcmQ6"));
                authenticated = name.equals(user) && secret.equals(password);
                reply(out, authenticated ? "235 Authenticated" : "535 Authentication failed");
            } else if (command.startsWith("MAIL FROM") || command.startsWith("RCPT TO")) {
                reply(out, authenticated ? "250 OK" : "530 Authentication required");
            } else if (command.startsWith("DATA")) {
                // Unlike a standard SMTP server, which answers 503 when DATA comes before MAIL
                // FROM and RCPT TO, this stub takes a message at any point, even before
                // authentication, and never checks sender or recipients.
                reply(out, "354 End data with <CR><LF>.<CR><LF>");
                File file = new File(folder, "mail-" + (++count) + ".eml");
                try (OutputStream mail = new FileOutputStream(file)) {
                    for (String data; (data = in.readLine()) != null && !data.equals(".");) {
                        mail.write((data.startsWith("..") ? data.substring(1) : data).getBytes(StandardCharsets.UTF_8));
                        mail.write('\n');
                    }
                }
                reply(out, "250 OK kept as " + file.getName());
            } else if (command.startsWith("QUIT")) {
                reply(out, "221 Bye");
                return;
            } else {
                // Any other command, known or not, is answered 250 OK, whereas a standard SMTP
                // server answers 500 or 502 to a command it does not recognise.
                reply(out, "250 OK");
            }
        }
    }

    private static String ask(BufferedReader in, PrintWriter out, String prompt) throws IOException {
        reply(out, prompt);
        String answer = in.readLine();
        return answer == null ? "" : answer.trim();
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static void reply(PrintWriter out, String line) {
        out.print(line + "\r\n");
        out.flush();
    }
}
