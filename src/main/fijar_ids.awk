# Reads R.java and writes the values file that keeps each resource at the id R.java gives it:
# it declares every id and pins every resource that res (set with -v res=DIR) holds.
/ class / { tipo = $5 }
/ int / {
	nombre = $5
	id = $7
	sub(/;/, "", id)
	if (tipo == "id")
		ids = ids "\t<item type=\"id\" name=\"" nombre "\"/>\n"
	else if (system("ls " res "/" tipo "/" nombre ".* >/dev/null 2>&1 || grep -qs 'name=\"" nombre "\"' " res "/values/" tipo "s.xml") != 0)
		next
	pines = pines "\t<public type=\"" tipo "\" name=\"" nombre "\" id=\"" id "\"/>\n"
}
END { printf "<resources>\n%s%s</resources>\n", ids, pines }
