import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Build step: turns each values folder's strings.xml into the strings.cvr file that the Compose
 * resources runtime reads, one line "string|key|base64 of the text" per string.
 * Arguments: the composeResources folder, the folder on the classpath to write to.
 */
public class StringsToCvr {
    public static void main(String[] args) throws Exception {
        try (var dirs = Files.list(Path.of(args[0]))) {
            for (Path dir : dirs.filter(it -> it.getFileName().toString().startsWith("values")).toList()) {
                NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(dir.resolve("strings.xml").toFile()).getElementsByTagName("string");
                StringBuilder cvr = new StringBuilder();
                for (int i = 0; i < strings.getLength(); i++) {
                    Element string = (Element) strings.item(i);
                    String text = string.getTextContent().replace("\\'", "'");
                    cvr.append("string|").append(string.getAttribute("name")).append('|')
                        .append(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))).append('\n');
                }
                Path out = Path.of(args[1], dir.getFileName().toString(), "strings.cvr");
                Files.createDirectories(out.getParent());
                Files.writeString(out, cvr);
            }
        }
    }
}
